/* The video key: returns the Base64 PKCS#8 RSA private key whose public half the backend replacement encrypts video ids with. */
#include <jni.h>

static const char VIDEO_PRIVATE_KEY[] =
    "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAK8QH/kXBiNgXdRk+I8LUyDB6Zim"
    "S4nit/9EYfqCGmWM1JxY4Zla1/JHm72iBdTnzBMHg1tTqQ0shVPyCDtN/EkVFC6ghNwJzCYZipUu"
    "Ki6/5hpVukHFDBV7kv/zlf2fxsOi7RtWLRyI+EifZsbx2AFfC90R4ZlR9GR48DCouL7HAgMBAAEC"
    "gYBIjM4zVK9eidlY5F9+KJtSwAonEQPNKQBH8fcI8lIuM6cJBGy6OUO1TKfmdvcjvMx+NmbhulIc"
    "+45ls7Blo3Qhxc6Y+qkqkcTSfx/EKsIWRmFFJV5Xt79RRyQEiwI+yujEb/pvMnc2gzoPaOPxXoWj"
    "HAFXLejEFqIfZ19wRa7BAQJBAN1OTqLA0/xh4bn+5kTiD1tFQgD8Z+bBjtqtSwfc5nDeEGWzRhoc"
    "QDSUzbKfxbhfs6ec/grp6pm0P7N+/Jw1gBECQQDKgfJNhiZpt3ENG0x74rFyu7s8zip+iS2DqmdW"
    "lVTkL9AwCmk1XqteaXzbjaz5T0STuX388Gy++nzn1nnAD6lXAkBdqnkJ1YdjeKIrMMGRQgSx4pxP"
    "AoWPWzj1QQdSqqI1/yb9hGUVRAPAvYJaKdlrccX+GSpEwEB1EZ8sf4C3NMWhAkBgu0vLvj3RF8AX"
    "u6eAMdwDaytYMz7XLJ2iHB66nCBt020F1aNFzA/dzFPI6Fbsy/F9AwjsbsfzPeG2OJv1o0WHAkEA"
    "sfoGRivj8AdqeWFCDh2bFM+9kuNtAHQrioo74+Jz9Wq2On4nX8ManpXQjY3td+CnD4vJj0zfbRAR"
    "UCnsU0tX7g==";

JNIEXPORT jstring JNICALL
Java_com_edu_biying_home_activity_HomeTabbarActivity_stringFromJNI(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, VIDEO_PRIVATE_KEY);
}
