/*
 * Fragment type with no members of its own beyond what BaseButterKnifeFragment provides.
 */
package com.edu.biying.practice.fragment;

import com.edu.biying.common.BaseButterKnifeFragment;

public class OtherPracticeFragment extends BaseButterKnifeFragment {
}
