/*
 * Empty module-level fragment base; all behaviour comes from BaseFragment.
 */
package com.belvino.cleaner.modules.main.base;

import com.lansatec.common.base.BaseFragment;

public abstract class AbstractBaseFragment extends BaseFragment {
}
