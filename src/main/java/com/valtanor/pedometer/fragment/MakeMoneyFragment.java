/*
 * Declares an empty fragment that inherits all behaviour from BaseDataFragment.
 */
package com.valtanor.pedometer.fragment;

import com.valtanor.pedometer.base.BaseDataFragment;

public class MakeMoneyFragment extends BaseDataFragment {

}
