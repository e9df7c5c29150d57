/*
 * Runs cloud speech dictation from a screen with start, stop and cancel buttons and shows the
 * recognized text in an edit box. onCreate builds the recognizer, the settings, one shared toast
 * and the text view, and onClick relies on all of them. onClick sets the recognizer up from the
 * settings and starts listening with recognizerListener. Each result goes either to
 * printJsonResult, which keeps pieces in resultMap keyed by their sn field, or to plainBuffer, and
 * both paths rewrite the whole box. onDestroy cancels and releases the recognizer.
 */
package com.edu.eduapp.utils.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.edu.eduapp.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;

import app.util3.CommonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IatDemo extends Activity implements View.OnClickListener {
	public static String TAG = IatDemo.class.getSimpleName();
	// 用HashMap存储听写结果
	public HashMap<String, String> resultMap = new LinkedHashMap<>();
	public static int resultCount = 0;
	// 语音听写对象
	public SpeechRecognizer recognizer;
	// 返回结果格式
	public String resultType = "json";
	// 函数调用返回值
	public int errorCode = 0;
	public EditText resultText;
	public SharedPreferences prefs;
	/**
	 * Created once in onCreate and reused, so each new message replaces the text of the toast on
	 * screen instead of queueing another; showMessage and showToast both need onCreate to have
	 * run.
	 */
	public Toast toast;
    public final void showMessage(String showStr) {
        toast.setText(showStr);
        toast.show();
    }

	/** 初始化监听器。 */
	public InitListener initListener = code -> {
        if (code != ErrorCode.SUCCESS) {
            showMessage("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    };

	/**
	 * Collects raw result strings when resultType is "plain"; it is emptied at the start of each
	 * dictation.
	 */
	public StringBuffer plainBuffer = new StringBuffer();

	/** 听写监听器。 */
	public RecognizerListener recognizerListener = new RecognizerListener() {

		public void onBeginOfSpeech() {
			showToast(IatDemo.this,"开始说话");
		}

		public void onEndOfSpeech() {
			showToast(IatDemo.this,"结束说话");
		}

		/** 听写错误。 */
		public void onError(SpeechError error) {
			showToast(IatDemo.this,error.getPlainDescription(true));
		}

		/** 听写结果。 */
		public void onResult(RecognizerResult results, boolean isLast) {
			results.getResultString();
			resultCount++;
			// resultType is "json" unless changed, so results normally go through printJsonResult;
			// any other value only counts the result.
			if (resultType.equals("json")) {
				printJsonResult(IatDemo.this, results);
			} else if (resultType.equals("plain")) {
				plainBuffer.append(results.getResultString());
				resultText.setText(plainBuffer.toString());
				resultText.setSelection(resultText.length());
			}
		}

		/** onVolumeChanged 音量 。 */
		public void onVolumeChanged(int volume, byte[] data) {
			showToast(IatDemo.this,"当前正在说话，音量大小：" + volume);
		}

		/** onEvent 复合事件， */
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	/**
	 * Rebuilds the full text from every stored piece in insertion order, so a later result with
	 * the same sn replaces its earlier text in place. Example: sn 1 "今天" then sn 2 "天气" shows
	 * "今天天气"; a second sn 2 "天气好" then shows "今天天气好".
	 */
	public static void printJsonResult(IatDemo demo, RecognizerResult results) {
		String text = CommonUtils.parseSpeechResult(results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			// If the string is not valid JSON, sn stays null and the text is stored under a null
			// key, which LinkedHashMap accepts.
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		demo.resultMap.put(sn, text);
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : demo.resultMap.keySet()) {
			resultBuffer.append(demo.resultMap.get(key));
		}

        demo.resultText.setText(resultBuffer.toString());
        demo.resultText.setSelection(demo.resultText.length());
	}
	@Override
	public void onClick(View view) {
		// A null recognizer means creation in onCreate failed; every button then only shows this
		// toast and returns.
		if (recognizer == null) {
			toast.setText("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
			toast.show();
			return;
		}

		switch (view.getId()) {
			// 进入语音听写界面
			case R.id.iat_recognize:
				// Empties both result stores and the box so a new session never appends to the
				// text of the previous one.
				plainBuffer.setLength(0);
				resultText.setText(null);// 清空显示内容
				resultMap.clear();
				// 设置参数
				recognizer.setParameter(SpeechConstant.PARAMS, null);
				// 设置听写引擎
				recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
				// 设置返回结果格式
				recognizer.setParameter(SpeechConstant.RESULT_TYPE, resultType);

				// 设置语言
				String lag = prefs.getString("iat_language_preference", "mandarin");
				// The language is fixed to zh_cn; the stored language preference only sets the
				// accent.
				recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
				// 设置语言区域
				recognizer.setParameter(SpeechConstant.ACCENT, lag);
				recognizer.getParameter(SpeechConstant.LANGUAGE);

				// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
				recognizer.setParameter(SpeechConstant.VAD_BOS, prefs.getString("iat_vadbos_preference", "4000"));

				// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
				// 自动停止录音
				recognizer.setParameter(SpeechConstant.VAD_EOS, prefs.getString("iat_vadeos_preference", "1000"));

				// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
				recognizer.setParameter(SpeechConstant.ASR_PTT, prefs.getString("iat_punc_preference", "1"));

				// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
				recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
				recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");

				// 开始听写
				errorCode = recognizer.startListening(recognizerListener);
				// The return code reports only whether listening could start; errors during
				// recognition arrive later in onError.
				if (errorCode != ErrorCode.SUCCESS) {
					showMessage("听写失败,错误码：" + errorCode + "," + "请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
				} else {
					showMessage(getString(R.string.text_begin));
				}
				break;

			// 停止听写
			case R.id.iat_stop:
				recognizer.stopListening();
				toast.setText("停止听写");
				toast.show();
				break;

				// 取消听写
			case R.id.iat_cancel:
				recognizer.cancel();
				toast.setText("取消听写");
				toast.show();
				break;

			default:
				break;
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.iatdemo);
		findViewById(R.id.iat_recognize).setOnClickListener(IatDemo.this);
		findViewById(R.id.iat_stop).setOnClickListener(IatDemo.this);
		findViewById(R.id.iat_cancel).setOnClickListener(IatDemo.this);
		// languageText has no case in onClick, so its clicks reach the default branch and do
		// nothing.
		findViewById(R.id.languageText).setOnClickListener(IatDemo.this);
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		recognizer = SpeechRecognizer.createRecognizer(IatDemo.this, initListener);
		// 使用RecognizerDialog对象，直接弹出结果UI。
		new RecognizerDialog(IatDemo.this, initListener);
		// Values are read from the "ise_settings" file, and the defaults written in onClick apply
		// when a key is absent.
		prefs = getSharedPreferences("ise_settings", Activity.MODE_PRIVATE);
		toast = Toast.makeText(IatDemo.this, "", Toast.LENGTH_SHORT);
		resultText = findViewById(R.id.iat_text);
	}

	public static void showToast(IatDemo demo, String str) {
		demo.toast.setText(str);
		demo.toast.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (recognizer != null) {
			// 退出时释放连接
			recognizer.cancel();
			// cancel runs first so any running session ends before the recognizer is released.
			recognizer.destroy();
		}
	}
}
