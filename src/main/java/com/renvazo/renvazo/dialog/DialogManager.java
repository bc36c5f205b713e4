/*
 * Process-wide holder of at most one progress dialog. showProgressDialog reuses the held dialog if
 * there is one, so the context of later calls is ignored until dismissProgressDialog drops it. The
 * next show then builds a new dialog for the current context.
 */
package com.renvazo.renvazo.dialog;

import android.content.Context;

import com.renvazo.renvazo.R;

public class DialogManager {
	
	private ProgressBarDialog mProgressDialog;
	
	public static DialogManager manager;
	
	/**
	 * Creates the shared instance on the first call. Callers must go through here before using
	 * instance methods, which read the static field.
	 */
	public static DialogManager getInstance() {
		if (manager == null) {
			manager = new DialogManager();
		}
		return manager;
	
	}
	
	public ProgressBarDialog showProgressDialog(Context context, String msg) {
		    // The context is used only when no dialog is held. A dialog built for an earlier
		    // screen is reused as it is.
		    if (manager.getProgressDialog() == null) {
		    	ProgressBarDialog progressDialog = new ProgressBarDialog(context, R.style.yourenDialog);
		        // The user cannot cancel the dialog with Back; only dismissProgressDialog removes
		        // it.
		        progressDialog.setCancelable(false);
		        manager.setProgressDialog(progressDialog);
		        
		        
		    }
		    // A null message keeps the text from the previous show.
		    if(null!=msg){
		        manager.getProgressDialog().setMsg(msg);
		        
		    }
		    manager.getProgressDialog().show();
			return manager.getProgressDialog();
			
	}

	public ProgressBarDialog showProgressDialog(Context context) {
		return showProgressDialog(context, null);
	}

	public void dismissProgressDialog() {
		try {
			if (manager.getProgressDialog() != null) {
				manager.getProgressDialog().dismiss();
			}
			// The catch below also clears it when dismiss throws IllegalArgumentException, so the
			// old dialog is not kept.
			manager.setProgressDialog(null);
		} catch (IllegalArgumentException e) {
			manager.setProgressDialog(null);
		}
	}
	/**
	 * @return Returns the progressDialog.
	 */
	public ProgressBarDialog getProgressDialog() {
		return mProgressDialog;
	}

	/**
	 * 
	 * @param mProgressDialog
	 *            The progressDialog to set.
	 */
	public void setProgressDialog(final ProgressBarDialog mProgressDialog) {
		this.mProgressDialog = mProgressDialog;
	}

}
