/*
 * Inflates the panel layout and tints the keyboard and back icons with the theme's
 * `speech_icon_color`. It also prepares one SpeechRecognizer with an intent asking for English,
 * the web-search model and partial results. Recogniser callbacks return to this view:
 * `onRmsChanged` drives the progress bar, `onEndOfSpeech` and `onError` uncheck the mic toggle,
 * and results update the status text. The mic, keyboard and back controls are handled by separate
 * listener classes that receive this view. `setSpeechToTextListner` must be called before any
 * result arrives, because results go to that listener without a null check.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evrivan.evrivan.store.ThemeResources;

import java.util.ArrayList;

/**
 * Voice input panel. The mic toggle drives a SpeechRecognizer, and recognised text is passed to
 * the SpeechCallback with a leading space.
 */
public class LiveSpeechToText extends RelativeLayout implements
        RecognitionListener {

    private String TAG = "VoiceRecognitionActivity";
    public View rootView;
    private ToggleButton micToggle;
    ProgressBar progressBar;
    private ImageView keyboardButton, backButton;
    TextView statusText;
    public RelativeLayout speechLayout;
    private SharedPreferences prefs;
    String tapToWriteHint = "Tap to write";
    private String tapToSpeakText = "Tap to speak";
    /**
     * Created once in the constructor and reused for every listening session.
     */
    SpeechRecognizer speechRecognizer = null;
    Intent recognizerIntent;
    SpeechCallback resultListener;
    int iconColor;

    /**
     * Maps SpeechRecognizer error codes to display text; any code not listed gets the generic
     * retry message.
     */
    public static String errorMessage(int error) {
        String errorMessage;
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = "Client side error";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = "Network error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = "No match";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = "error from server";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = "No speech input";
                break;
            default:
                errorMessage = "Didn't understand, please try again.";
                break;
        }
        return errorMessage;
    }

    public LiveSpeechToText(Context context, AttributeSet attrs) {

        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.live_speech_to_text_layout, this);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        speechLayout = (RelativeLayout) rootView
                .findViewById(R.id.speech_bglayout);
        statusText = (TextView) rootView.findViewById(R.id.textView1);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        micToggle = (ToggleButton) rootView.findViewById(R.id.toggleButton);
        keyboardButton = (ImageView) rootView
                .findViewById(R.id.keyboardButton);
        backButton = (ImageView) rootView.findViewById(R.id.backpressButton);
        iconColor = ThemeResources.getColorResource("speech_icon_color", context);

        // A colour of 0 counts as no theme colour and leaves the icons untinted, so fully
        // transparent black is ignored as well.
        if(iconColor!=0){
            keyboardButton.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            backButton.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        }

        rootView.setBackgroundColor(getResources().getColor(
                R.color.emoji_background_color));
        progressBar.setVisibility(View.INVISIBLE);
        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        speechRecognizer.setRecognitionListener(this);
        statusText.setText(tapToSpeakText);

        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                "en");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                context.getPackageName());
        recognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // Partial results let `onPartialResults` deliver text while the user is still speaking.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

        micToggle
                .setOnCheckedChangeListener(new ListeningToggleListener(this));

        keyboardButton.setOnClickListener(new SpeechKeyboardClickListener(this));
        backButton
                .setOnTouchListener(new SpeechTouchListener(this));
    }

    @Override
    public void onBeginningOfSpeech() {

        Log.i(TAG, "onBeginningOfSpeech");
        // When speech starts, the bar switches to determinate with max 10 so that `onRmsChanged`
        // values land on it.
        progressBar.setIndeterminate(false);
        progressBar.setMax(10);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Log.i(TAG, "onBufferReceived: " + buffer);
    }

    @Override
    public void onEndOfSpeech() {
        Log.i(TAG, "onEndOfSpeech");
        // The bar returns to indeterminate while the recogniser processes. Unchecking the
        // ToggleButton fires its ListeningToggleListener.
        progressBar.setIndeterminate(true);
        micToggle.setChecked(false);
    }

    @Override
    public void onError(int errorCode) {
        String errorMessage = errorMessage(errorCode);
        Log.d(TAG, "FAILED " + errorMessage);
        statusText.setText(errorMessage);
        // Unchecking the mic lets the user retry with a single tap; the error text stays until then.
        micToggle.setChecked(false);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        Log.i(TAG, "onEvent");
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        Log.i(TAG, "onPartialResults");
        // Partial text is read from a vendor extra key, not `RESULTS_RECOGNITION`, and nothing is
        // passed on when that key is absent.
        ArrayList<String> results = partialResults.getStringArrayList(
                "com.google.android.voicesearch.UNSUPPORTED_PARTIAL_RESULTS");
        if (results != null) {
            resultListener.onTextResult(" " + results.get(0));
        }
        statusText.setText(tapToSpeakText);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Log.i(TAG, "onReadyForSpeech");
    }

    @Override
    public void onResults(Bundle results) {
        Log.i(TAG, "onResults");
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Only the first candidate is sent; a non-null but empty list would throw
        // IndexOutOfBoundsException.
        if (matches != null) {
            resultListener.onTextResult(" " + matches.get(0));
        }
        statusText.setText(tapToSpeakText);
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // `rmsdB` is truncated toward zero, e.g. 6.8 shows as 6 of 10, and ProgressBar clamps
        // negative or larger values to 0 and the max.
        progressBar.setProgress((int) rmsdB);
    }

    /**
     * Only one listener is held, and a later call replaces it.
     */
    public void setSpeechToTextListner(SpeechCallback listener) {
        this.resultListener = listener;
    }

}
