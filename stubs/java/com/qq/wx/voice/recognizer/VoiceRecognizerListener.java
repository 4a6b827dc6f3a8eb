/* Stand-in for the speech SDK's com.qq.wx.voice.recognizer.VoiceRecognizerListener: the recognizer's callbacks. */
package com.qq.wx.voice.recognizer;

public interface VoiceRecognizerListener {
    void onGetError(int errorCode);

    void onGetResult(VoiceRecognizerResult result);

    void onGetVoiceRecordState(VoiceRecordState state);

    void onVolumeChanged(int volume);
}
