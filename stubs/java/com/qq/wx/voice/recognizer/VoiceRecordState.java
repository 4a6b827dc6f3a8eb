/* Stand-in for the speech SDK's com.qq.wx.voice.recognizer.VoiceRecordState: the recording states reported. */
package com.qq.wx.voice.recognizer;

public enum VoiceRecordState {
    Start, Complete, Canceling, Canceled
}
