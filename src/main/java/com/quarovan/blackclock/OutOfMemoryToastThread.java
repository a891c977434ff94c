/*
 * Shows a long toast on a fresh looper thread. It says memory ran out, suggests lower-resolution
 * or lower-quality images and warns that the app will exit.
 */
package com.quarovan.blackclock;

import android.os.Looper;
import android.widget.Toast;

final class OutOfMemoryToastThread extends Thread
{

  private CrashHandler handler;
  
  OutOfMemoryToastThread(CrashHandler crashHandler) {
	  
	handler = crashHandler;
  }
  
  public final void run() {
    Looper.prepare();
    Toast.makeText(handler.context, "堆内存溢出，尝试低分辨率图片或低质量图片，程序即将退出", Toast.LENGTH_LONG).show();
    Looper.loop();
  }
}
