/*
 * On click, places a fixed plain-text message labelled "000" on the system clipboard, then shows a
 * long toast thanking the user for copying.
 */
package com.quarovan.blackclock;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class CopyListener implements View.OnClickListener {
	private Md md;

	CopyListener(Md md) {
		this.md = md;
	}

	@Override
	public final void onClick(View v) {
		((ClipboardManager) md.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData
						.newPlainText(
								"000",
								"#吱口令#长按复制此条消息，打开支付宝即可添加我为好友EXAMPLE123"));

		Toast.makeText(md.getApplicationContext(), "复制成功，非常感谢~", Toast.LENGTH_LONG).show();
	}

}
