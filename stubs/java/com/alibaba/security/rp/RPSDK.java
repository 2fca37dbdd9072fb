// Stands in for Aliyun's real-person verification (RPSDK): no camera or check here, so it reports not passed, unless a test set it passed.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {

    private static boolean passedForTest;

    /**
     * Test hook: the next start reports passed. It holds for that one verification only.
     */
    public static synchronized void setPassedForTest(boolean passed) {
        passedForTest = passed;
    }

    /**
     * Answers the listener on the main looper, with the token it was given.
     */
    public static void start(String token, Context context, RPCompletedListener listener) {
        boolean passed;
        synchronized (RPSDK.class) {
            passed = passedForTest;
            passedForTest = false;
        }
        // No verification screen is shown, unlike the real SDK, and without the test hook the
        // result is always AUDIT_FAIL.
        AUDIT audit = passed ? AUDIT.AUDIT_PASS : AUDIT.AUDIT_FAIL;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuditResult(audit, token));
    }

    public enum AUDIT {
        AUDIT_PASS(1),
        AUDIT_FAIL(2);

        public final int audit;

        AUDIT(int audit) {
            this.audit = audit;
        }
    }

    public interface RPCompletedListener {

        void onAuditResult(AUDIT audit, String code);
    }
}
