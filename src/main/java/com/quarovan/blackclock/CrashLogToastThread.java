/*
 * Shows the crash log in a long toast from a fresh thread.
 */
package com.quarovan.blackclock;

import android.os.Looper;
import android.widget.Toast;

final class CrashLogToastThread extends Thread {
  private final String errorLog;
  
  private CrashHandler handler;
  
  CrashLogToastThread(CrashHandler crashHandler, String errorLog) {
	  
	handler = crashHandler;
    this.errorLog = errorLog;
  }
  
  public final void run() {
    // Toast needs a Looper, which a new thread lacks; loop then keeps this thread running until
    // the process dies.
    Looper.prepare();
    Toast.makeText(handler.context, "<哎呀程序出现了点小问题呢>\n剪贴板里已复制错误日志了噢，请尽快粘贴到酷安网@demo_author\n\n" + this.errorLog, Toast.LENGTH_LONG).show();
    Looper.loop();
  }
}
