/*
 * Handles the signature editor's buttons. Back asks for confirmation, and confirming leaves
 * through openSixLayout. Save trims the typed text, stores it and then leaves.
 */
package com.quarovan.blackclock;

import android.view.View;

final class SetSignClickListener implements View.OnClickListener {
	private SetSign sign;

	SetSignClickListener(SetSign setSign) {
		sign = setSign;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_about_back:
			sign.showBackDialog();
			break;
		case R.id.btn_back_cancel:
			sign.backPopup.dismiss();
			break;
		case R.id.btn_back_sure:
			sign.backPopup.dismiss();
			sign.openSixLayout();
			break;
		case R.id.btn_save_sign:
			sign.signText = sign.signEdit.getText().toString().trim();
			sign.saveSign();
			sign.openSixLayout();
			break;
		}
	}

}
