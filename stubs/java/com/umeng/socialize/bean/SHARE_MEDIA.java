// Stands in for Umeng share's SHARE_MEDIA: the platforms shared to (the app names none).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
