/* Stand-in for the speech SDK's com.qq.wx.voice.recognizer.VoiceRecognizerResult: the recognized words. */
package com.qq.wx.voice.recognizer;

import java.util.ArrayList;
import java.util.List;

public class VoiceRecognizerResult {
    public List words = new ArrayList();

    public static class Word {
        public String text;
    }
}
