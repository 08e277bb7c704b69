/*
 * View state standing between EditPresenter and the attached EditViews. Each view method wraps its
 * arguments in a command, hands it to the command queue through beforeApply, forwards the call to
 * every attached view, then calls afterApply. All commands use AddToEndStrategy, so each call is
 * appended to the queue and can be replayed in order onto a view that attaches later, such as a
 * recreated activity.
 */
package org.cynotia.feature_scanner_impl.ui.edit;

import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import org.cynotia.feature_scanner_impl.pojo.ResultDocument;

public class EditView$$State extends MvpViewState<EditView> implements EditView
{
	@Override
	public void setImage(String imagePath)
	{
		SetImageCommand command = new SetImageCommand(imagePath);
		// beforeApply runs ahead of the view check, so the command is queued even when no view is
		// attached.
		mViewCommands.beforeApply(command);

		// With no views the method returns here; afterApply is skipped, but the queued command
		// will reach the next view that attaches.
		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		// Every attached view gets the same call, in the order mViews iterates.
		for(EditView view : mViews)
		{
			view.setImage(imagePath);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void setPreviewSize(int width, int height)
	{
		// The preview size is queued before the corners, as the presenter sends it first, so a new
		// view is sized again before markers are placed on it.
		SetPreviewSizeCommand command = new SetPreviewSizeCommand(width, height);
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.setPreviewSize(width, height);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void updateBorder(Shape shape, Paint boxPaint, Paint boxBorderPaint)
	{
		// The command keeps references to the shape and both Paint objects, and the presenter
		// passes the same Paint objects on every update.
		UpdateBorderCommand command = new UpdateBorderCommand(shape, boxPaint, boxBorderPaint);
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.updateBorder(shape, boxPaint, boxBorderPaint);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void addCorner(int id, float x, float y)
	{
		// On replay every stored addCorner runs again, so a newly attached view rebuilds all its
		// markers in their original order.
		AddCornerCommand command = new AddCornerCommand(id, x, y);
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.addCorner(id, x, y);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void moveCorner(int id, float x, float y)
	{
		// Each drag event adds one more command to the end of the queue, and a replay steps the
		// marker through every stored position.
		MoveCornerCommand command = new MoveCornerCommand(id, x, y);
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.moveCorner(id, x, y);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void sendResult(ResultDocument resultDocument)
	{
		// Stored like the rest, so replay delivers it to a view that attaches later.
		SendResultCommand command = new SendResultCommand(resultDocument);
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.sendResult(resultDocument);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void showProgress()
	{
		// Takes no arguments, so replay just calls showProgress again.
		ShowProgressCommand command = new ShowProgressCommand();
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.showProgress();
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void showAlert(int message)
	{
		// The int overload uses ShowAlertCommand and the String overload uses ShowAlert1Command;
		// both carry the tag "showAlert".
		ShowAlertCommand command = new ShowAlertCommand(message);
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.showAlert(message);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void showAlert(String message)
	{
		ShowAlert1Command command = new ShowAlert1Command(message);
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.showAlert(message);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void showToast(int message)
	{
		ShowToastCommand command = new ShowToastCommand(message);
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.showToast(message);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void showToast(String message)
	{
		ShowToast1Command command = new ShowToast1Command(message);
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.showToast(message);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void cancelToast()
	{
		// cancelToast and exit take no arguments, so their commands store nothing.
		CancelToastCommand command = new CancelToastCommand();
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.cancelToast();
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void exit()
	{
		// exit comes from BaseView; EditPresenter.onCancelClick sends it.
		ExitCommand command = new ExitCommand();
		mViewCommands.beforeApply(command);

		if (mViews == null || mViews.isEmpty())
		{
			return;
		}

		for(EditView view : mViews)
		{
			view.exit();
		}

		mViewCommands.afterApply(command);
	}

	public class SetImageCommand extends ViewCommand<EditView>
	{
		public final String image;

		SetImageCommand(String image)
		{
			// The tag names the command and the strategy class decides how the queue stores it;
			// every command here uses AddToEndStrategy.
			super("setImage", AddToEndStrategy.class);
			this.image = image;
		}

		/**
		 * Called when the queue replays the command onto a view; it repeats the original call with
		 * the stored argument.
		 */
		@Override
		public void apply(EditView mvpView)
		{
			mvpView.setImage(image);
		}
	}

	public class SetPreviewSizeCommand extends ViewCommand<EditView>
	{
		/**
		 * Width and height as fitted by the presenter, in pixels.
		 */
		public final int width;
		public final int height;

		SetPreviewSizeCommand(int width, int height)
		{
			super("setPreviewSize", AddToEndStrategy.class);
			this.width = width;
			this.height = height;
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.setPreviewSize(width, height);
		}
	}

	public class UpdateBorderCommand extends ViewCommand<EditView>
	{
		public final Shape shape;
		public final Paint paint;
		public final Paint border;

		UpdateBorderCommand(Shape shape, Paint paint, Paint border)
		{
			super("updateBorder", AddToEndStrategy.class);
			this.shape = shape;
			this.paint = paint;
			this.border = border;
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.updateBorder(shape, paint, border);
		}
	}

	public class AddCornerCommand extends ViewCommand<EditView>
	{
		/**
		 * Holds the contour index passed as id.
		 */
		public final int corner;
		public final float x;
		public final float y;

		AddCornerCommand(int corner, float x, float y)
		{
			super("addCorner", AddToEndStrategy.class);
			this.corner = corner;
			this.x = x;
			this.y = y;
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.addCorner(corner, x, y);
		}
	}

	public class MoveCornerCommand extends ViewCommand<EditView>
	{
		public final int corner;
		public final float x;
		public final float y;

		MoveCornerCommand(int corner, float x, float y)
		{
			super("moveCorner", AddToEndStrategy.class);
			this.corner = corner;
			this.x = x;
			this.y = y;
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.moveCorner(corner, x, y);
		}
	}

	public class SendResultCommand extends ViewCommand<EditView>
	{
		public final ResultDocument resultDocument;

		SendResultCommand(ResultDocument resultDocument)
		{
			super("sendResult", AddToEndStrategy.class);
			this.resultDocument = resultDocument;
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.sendResult(resultDocument);
		}
	}

	public class ShowProgressCommand extends ViewCommand<EditView>
	{
		ShowProgressCommand()
		{
			super("showProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.showProgress();
		}
	}

	public class ShowAlertCommand extends ViewCommand<EditView>
	{
		public final int res;

		ShowAlertCommand(int res)
		{
			super("showAlert", AddToEndStrategy.class);
			this.res = res;
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.showAlert(res);
		}
	}

	/**
	 * The 1 suffix tells it apart from ShowAlertCommand; replay calls the String overload.
	 */
	public class ShowAlert1Command extends ViewCommand<EditView>
	{
		public final String message;

		ShowAlert1Command(String message)
		{
			super("showAlert", AddToEndStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.showAlert(message);
		}
	}

	public class ShowToastCommand extends ViewCommand<EditView>
	{
		/**
		 * Holds a string resource id, such as the R.string.process_image that EditActivity shows
		 * as a toast.
		 */
		public final int res;

		ShowToastCommand(int res)
		{
			super("showToast", AddToEndStrategy.class);
			this.res = res;
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.showToast(res);
		}
	}

	/**
	 * The String counterpart of ShowToastCommand, with the same tag "showToast".
	 */
	public class ShowToast1Command extends ViewCommand<EditView>
	{
		public final String message;

		ShowToast1Command(String message)
		{
			super("showToast", AddToEndStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.showToast(message);
		}
	}

	public class CancelToastCommand extends ViewCommand<EditView>
	{
		CancelToastCommand()
		{
			super("cancelToast", AddToEndStrategy.class);
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.cancelToast();
		}
	}

	public class ExitCommand extends ViewCommand<EditView>
	{
		ExitCommand()
		{
			super("exit", AddToEndStrategy.class);
		}

		@Override
		public void apply(EditView mvpView)
		{
			mvpView.exit();
		}
	}
}
