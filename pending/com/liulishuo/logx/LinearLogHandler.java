/*
 * Runs all logging work in order on one background HandlerThread: setup, log and flush post
 * messages to a lazily created Handler whose callback is this object, so LogXCore start, writes
 * and flushes run on that thread in the order they were posted. setup must be called on the main
 * thread before log, which throws otherwise. Log entries travel as LogModel objects taken from a
 * static pool under LOCK by the caller and returned to it by the worker after writing. A flush
 * message carrying a Thread unparks that thread after flushLog returns, so a thread parked with
 * LockSupport can resume.
 */
package com.liulishuo.logx;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.locks.LockSupport;

public class LinearLogHandler implements Handler.Callback {

    /**
     * Set only by setup, after its start message is queued, and log refuses to run until it is
     * true; volatile so a log call on another thread sees the write.
     */
    private volatile boolean setup;
    /**
     * Volatile so the unsynchronized null check in ensureHandler sees a handler published by
     * another thread; cleared together with thread by the finish message.
     */
    private volatile Handler handler;
    private HandlerThread thread;

    static class LogModel {

        int priority;

        String tag;

        String msg;

        int tid;

        LogModel next;

        LogModel(int priority, int tid, String tag, String msg) {
            this.priority = priority;
            this.tag = tag;
            this.msg = msg;
            this.tid = tid;
        }

        // Clears the model and returns it to the shared pool (at most 50 entries).
        void recycle() {
            priority = 0;
            tag = null;
            msg = null;
            tid = 0;
            synchronized (LOCK) {
                // When the pool already holds 50 models, this one is not kept and is left for
                // garbage collection.
                if (sPoolSize < 50) {
                    next = sPool;
                    sPool = this;
                    sPoolSize++;
                }
            }
        }
    }

    static class StartModel {

        Context context;

        String appId;

        int cipherVersion;

        String cipherKey;

        StartModel(Context context, String appId, int cipherVersion, String cipherKey) {
            this.context = context;
            this.appId = appId;
            this.cipherVersion = cipherVersion;
            this.cipherKey = cipherKey;
        }
    }

    private static final Object LOCK = new Object();

    private static LogModel sPool;

    private static int sPoolSize = 0;

    // Takes a recycled model from the pool if one is available, otherwise creates a new one.
    static LogModel obtainLogModel(int priority, int tid, String tag, String msg) {
        synchronized (LOCK) {
            if (sPool != null) {
                LogModel ret = sPool;
                sPool = sPool.next;
                // Detaches the popped model so it no longer links into the pool.
                ret.next = null;
                sPoolSize--;
                ret.priority = priority;
                ret.tid = tid;
                ret.tag = tag;
                ret.msg = msg;
                return ret;
            }
        }
        return new LogModel(priority, tid, tag, msg);
    }

    // Message codes: 1 = start, 2 = write log, 3 = flush, 4 = finish.
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                StartModel model = (StartModel) msg.obj;
                LogXCore.start(model.context, model.appId, model.cipherVersion, model.cipherKey);
                break;
            case 3:
                LogXCore.flushLog();
                Object o = msg.obj;
                // Only flushAndUnpark attaches a Thread; flush sends an empty message, so its obj
                // is null and nothing is unparked.
                if (o instanceof Thread) {
                    LockSupport.unpark((Thread) o);
                }
                break;
            case 2:
                LogModel logModel = (LogModel) msg.obj;
                LogXCore.write(logModel.priority, logModel.tid, logModel.tag, logModel.msg);
                // Recycled only after write returns, because the pool may hand this same object to
                // the next log call.
                logModel.recycle();
                break;
            case 4:
                LogXNative.endLog();
                // Uses the same monitor ensureHandler creates under, so clearing thread and
                // handler does not interleave with creating new ones; a later ensureHandler call
                // then starts a fresh thread.
                synchronized (LinearLogHandler.class) {
                    thread.quit();
                    thread = null;
                    handler = null;
                }
                break;
            default:
                throw new RuntimeException("Unsupported message what for logx handler" + msg);
        }
        // Returning false lets Handler also call its own handleMessage, which this plain Handler
        // does not override, so nothing more happens.
        return false;
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once a handler exists, the inner
     * one keeps two racing callers from each starting a HandlerThread.
     */
    void ensureHandler() {
        if (handler == null) {
            synchronized (LinearLogHandler.class) {
                if (handler == null) {
                    thread = new HandlerThread("LogX working thread");
                    thread.start();
                    handler = new Handler(thread.getLooper(), this);
                }
            }
        }
    }

    public void flush() {
        ensureHandler();
        handler.sendEmptyMessage(3);
    }

    public void setup(Context context, String appId, int cipherVersion, String cipherKey) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Please invoke #setup method on the main thread!");
        }
        LogXChecker.checkInit();
        ensureHandler();
        StartModel model = new StartModel(context, appId, cipherVersion, cipherKey);
        Message msg = handler.obtainMessage(1);
        msg.obj = model;
        handler.sendMessage(msg);
        // Set after the start message is posted, so any log message queued afterwards lands on the
        // worker behind it.
        setup = true;
    }

    public void log(int priority, int tid, String tag, String message) {
        if (!setup) {
            throw new RuntimeException("please invoke setup before log!");
        }
        LogXChecker.checkInit();
        ensureHandler();
        LogModel model = obtainLogModel(priority, tid, tag, message);
        Message msg = handler.obtainMessage(2);
        msg.obj = model;
        handler.sendMessage(msg);
    }

    public void flushAndUnpark(Thread thread) {
        Message msg = handler.obtainMessage(3);
        msg.obj = thread;
        handler.sendMessage(msg);
    }
}
