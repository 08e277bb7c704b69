/*
 * Tells the MVP library how to fill EditActivity's presenter field: the single field descriptor
 * asks the activity's provideEditPresenter for a new EditPresenter, and bind casts it and stores
 * it in the activity's presenter field.
 */
package org.cynotia.feature_scanner_impl.ui.edit;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class EditActivity$$PresentersBinder extends PresenterBinder<EditActivity>
{
	@Override
	public List<PresenterField<EditActivity>> getPresenterFields()
	{
		List<PresenterField<EditActivity>> list = new ArrayList<>(1);
		
		
		list.add(new presenterBinder());
		
		
		return list;
	}
	
	public class presenterBinder extends PresenterField<EditActivity> {
		public presenterBinder()
		{
			// Field tag "presenter", LOCAL scope, presenter class EditPresenter.
			super("presenter", PresenterType.LOCAL, null, EditPresenter.class);
		}

		@Override
		public void bind(EditActivity target, MvpPresenter presenter)
		{
			target.presenter = (EditPresenter)presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(EditActivity delegated)
		{
			return delegated.provideEditPresenter();
		}
	}
}
