package com.zalrevia.ott.util.thread;

/**
 * 下载线程
 *
 */
public class ThreadDownload extends Thread {
}
