/*
 * Empty subclass of BaseButterKnifeActivity with no members of its own.
 */
package com.edu.biying.user.activity;

import com.edu.biying.common.BaseButterKnifeActivity;

public class VerifyInfoActivity2 extends BaseButterKnifeActivity {
}
