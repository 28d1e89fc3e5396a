/*
 * Shows and dismisses one shared progress dialog; init must supply a Context before each show,
 * because hide clears it.
 */
package messi.Ronaldo.tictactoe.scene;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
	private Context context;
	private static LoadingDialog instance = new LoadingDialog();
	private ProgressDialog loadingDialog = null;

	private LoadingDialog() {
	}

	public static LoadingDialog GetInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void show() {
		loadingDialog = ProgressDialog.show(context, "",
				"Loading. Please wait...");
	}

	public void hide() {
		// Calling hide with no dialog showing is harmless and still clears the context.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		context = null;
	}
}
