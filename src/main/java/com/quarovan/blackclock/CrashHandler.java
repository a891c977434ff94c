/*
 * Catches uncaught exceptions for the whole process. init stores a context and registers the
 * single instance as the default handler. On a crash the stack trace is logged, copied to the
 * clipboard and announced by a toast thread, and the process is killed after a short wait. init
 * must run before any crash, because the handler reads context.
 */
package com.quarovan.blackclock;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
  private static CrashHandler INSTANCE = new CrashHandler();
  
  Context context;
  
  private CrashHandler() {}
  
  public static CrashHandler getInstance() {
    return INSTANCE;
  }
  
  public final void init(Context context) {
    this.context = context;
    Thread.setDefaultUncaughtExceptionHandler(this);
  }
  
  public final void uncaughtException(Thread thread, Throwable throwable) {
	  
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    throwable.printStackTrace(new PrintStream(out));
    String errorLog = out.toString();
    Log.e("error", errorLog);
    
    ((ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("errorLog", errorLog));
    
    // Compares the first 26 characters with the error's class name, so a trace starting
    // "java.lang.OutOfMemoryError: ..." gets the memory toast.
    if (errorLog.substring(0, "java.lang.OutOfMemoryError".length()).equals("java.lang.OutOfMemoryError")) {
      new OutOfMemoryToastThread(this).start();
    } else {
        new CrashLogToastThread(this, errorLog).start();
    }
    
    // The 3000 ms sleep gives the toast thread time to show before the process is killed.
    try {
      Thread.sleep(3000L);
    } catch (InterruptedException e) {
    	e.printStackTrace();
    }
    Process.killProcess(Process.myPid());
    System.exit(-1);
  }
}
