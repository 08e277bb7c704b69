/*
 * Hands the MVP library a fresh EditView$$State as the view state for EditPresenter.
 */
package org.cynotia.feature_scanner_impl.ui.edit;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class EditPresenter$$ViewStateProvider extends ViewStateProvider
{
	@Override
	public MvpViewState<? extends MvpView> getViewState()
	{
		return new EditView$$State();
	}
}
