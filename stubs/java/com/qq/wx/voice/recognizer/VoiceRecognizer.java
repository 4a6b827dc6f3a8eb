/*
 * Stand-in for the speech SDK's com.qq.wx.voice.recognizer.VoiceRecognizer and the device microphone:
 * hear(words) sets what the next stop() reports. Callbacks run on the calling thread, but for the
 * result, which comes half a second after stop() on the main looper, as recognition takes a while;
 * stop() and cancel() with no recording under way return -1 and report nothing.
 */
package com.qq.wx.voice.recognizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VoiceRecognizer {
    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();
    private static String[] heard = new String[0];
    private VoiceRecognizerListener listener;
    private boolean recording;

    public static VoiceRecognizer shareInstance() {
        return INSTANCE;
    }

    /** The microphone: the words the next stop() recognizes. */
    public static void hear(String... words) {
        heard = words;
    }

    public void setSilentTime(int millis) {
    }

    public void setListener(VoiceRecognizerListener listener) {
        this.listener = listener;
    }

    public int init(Context context, String appKey) {
        return 0;
    }

    public int start() {
        recording = true;
        listener.onGetVoiceRecordState(VoiceRecordState.Start);
        return 0;
    }

    public int stop() {
        if (!recording) return -1;
        recording = false;
        listener.onGetVoiceRecordState(VoiceRecordState.Complete);
        final VoiceRecognizerResult result = new VoiceRecognizerResult();
        for (String text : heard) {
            VoiceRecognizerResult.Word word = new VoiceRecognizerResult.Word();
            word.text = text;
            result.words.add(word);
        }
        heard = new String[0];
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onGetResult(result);
            }
        }, 500);
        return 0;
    }

    public int cancel() {
        if (!recording) return -1;
        recording = false;
        listener.onGetVoiceRecordState(VoiceRecordState.Canceling);
        listener.onGetVoiceRecordState(VoiceRecordState.Canceled);
        return 0;
    }
}
