/*
 * Wraps the speech SDK's dictation recognizer behind one shared instance. initUtility loads the
 * engine from a library file in the app's files directory, and startRecognize then builds a
 * recognizer, sets its parameters and starts listening. Two listeners turn engine events into
 * RecognizeCallback calls. Partial texts are stored by sequence number, so corrected text can
 * overwrite earlier pieces. The callback, the recognizer and the results are shared fields, so
 * each startRecognize replaces the previous session's callback and clears its results.
 */
package speech.helper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import common.support.base.BaseApp;
import common.support.utils.DownloadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.storage.Logger2;
import app.storage.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音听写帮助工具类
 */
public class SpeechHelper {
    private static final String TAG = "XFSpeechHelper";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile SpeechHelper instance = null;

    //语音识别对象
    private SpeechRecognizer recognizer;
    //缓存听写结果
    private HashMap<String, String> results = new LinkedHashMap<>();
    //回调接口
    private RecognizeCallback callback;
    //当前制定的音频文件
    private String curFileName;


    /**
     * 语音识别回调接口
     */
    public interface RecognizeCallback {
        void onError(String msg, int code);

        void onVolumeChanged(int volume);

        void onSpeeching(String msg);

        void onSpeechFinish(String msg);

        void canSpeech();
    }


    /**
     * 单例创建
     */
    public static SpeechHelper getInstance() {
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (SpeechHelper.class) {
                if (null == instance) {
                    instance = new SpeechHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化监听器。
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A non-zero code means the engine did not start; the caller gets the failure with
            // code -1.
            if (code != 0) {
                Log.d(TAG, "语音初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                if (callback != null){
                    callback.onError("语音初始化失败: "  + code, -1);
                }
            }
        }
    };


    /**
     * 听写监听器。。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        //开始录音
        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "开始说话");
        }

        //结束录音
        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "结束说话");
            if (callback != null){
                // End of speech is reported through onError with the message "speechEnd" and code
                // -1, the same code as an init failure, so callers tell them apart by the message.
                callback.onError("speechEnd", -1);
            }
        }


        //返回音量大小
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (callback != null){
                // The engine's volume is multiplied by five before it reaches the caller.
                callback.onVolumeChanged(volume*5);
            }
        }


        //语音转换的错误
        @Override
        public void onError(SpeechError error) {
            //不同的错误码可以查找https://www.xfyun.cn/document/error-code错误信息
            Log.d(TAG, "onError=" + error.getPlainDescription(true));
            if (callback != null){
                callback.onError(error.getPlainDescription(true), error.getErrorCode());
            }
        }


        //获取会话id并输出日志
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            if (20001 == eventType) {
                String sid = obj.getString("session_id");
                Log.d(TAG, "session id =" + sid);
            }
        }


        //返回语音识别的结果
        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            Log.d(TAG, result.getResultString());

            //解析得到最终文字结果String
            String text = ResultParser.parse(result.getResultString());
            String sn = null;
            String pgs = null;
            String rg = null;

            try {
                JSONObject resultJson = new JSONObject(result.getResultString());

                // optString returns an empty string for an absent key, so a result without
                // correction data leaves pgs empty and skips the replacement step.
                sn = resultJson.optString("sn");
                pgs = resultJson.optString("pgs");
                rg = resultJson.optString("rg");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //动态修正：移除被替换区间内的旧结果，再将听写结果放在对应位置
            if (pgs.equals("rpl")) {
                // rg arrives as, for example, "[2,3]". Stripping the brackets and splitting gives
                // begin 2 and end 3, and the loop removes keys "2" and "3" inclusive.
                String[] replaceNum = rg.replace("[", "").replace("]", "").split(",");
                int begin = Integer.parseInt(replaceNum[0]);
                int end = Integer.parseInt(replaceNum[1]);

                for (int i = begin; i <= end; i++) {
                    results.remove("" + i);

                }
            }
            // Example: with {1: A, 2: B}, a result with sn 3, pgs rpl and rg [2,2] removes key 2
            // and adds key 3, so the joined text becomes A followed by the new piece.
            results.put(sn, text);
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : results.keySet()) {
                resultBuffer.append(results.get(key));

            }


            //回调拼接好的听写结果
            if (callback != null && isLast){
                callback.onSpeeching(resultBuffer.toString());
            }

        }
    };


    /**
     * 删除已存在的录音文件
     * 仅在wifi环境且渠道正确时返回true
     */
    private boolean checkAudioReady(Context mContext) {
        // Off wifi the method returns before it reaches the old recording, so that file stays on
        // disk.
        if (!NetworkUtils.isWifi(mContext)) {
            Log.d(TAG, "SpeechRecognizer 非wifi环境");
            return false;
        }
        String audioPath = getRecordFilePath();
        File recordAudio = new File(audioPath);
        // On wifi the previous recording is deleted even when the channel check below fails.
        if (recordAudio.exists()) {
            Log.d(TAG, "SpeechRecognizer 已存在录音文件，进行删除");
            recordAudio.delete();
        }
        // Only one app channel value yields true, and true is what makes startRecognize save the
        // audio.
        if (!"tiktok".equals(BaseApp.appChannel)) {
            return false;
        }
        Log.d(TAG, "SpeechRecognizer 渠道正确，合成音频文件");
        return true;
    }


    /**
     * 删除当前初始化所用的旧文件
     */
    public void deleteOldFile(Context mAppContext) {
        Logger2.debug("delete 开始删除老文件 curInitFileName=" + curFileName);
        if (curFileName == null) return;
        File defaultXF = new File(mAppContext.getFilesDir(), curFileName);
        if (defaultXF.exists()) {
            Logger2.debug("文件存在，删除老文件，下载新文件");
            defaultXF.delete();
        }
        // Clearing the name lets a later initUtility call with the same file name run instead of
        // returning early.
        curFileName = null;
    }


    /**
     * 得到录音文件的.wav文件位置
     */
    public String getRecordFilePath() {
        // The file name is fixed, so every saved recording uses this one path.
        return DownloadHelper.INSTANCE.getCommonFileDir().getAbsolutePath() + File.separator + "audio_record.wav";
    }



    /**
     * 使用指定的库文件和appid初始化讯飞SpeechUtility
     */
    public void initUtility(Context mAppContext, String fileName, String appId) {
        if (fileName.equals(curFileName)) return;
        File defaultXF = new File(mAppContext.getFilesDir(), fileName);
        // The library file must already exist in the app's files directory; otherwise curFileName
        // stays unchanged.
        if (!defaultXF.exists()) {
            Logger2.info("文件不存在");
            return;
        }
        // The name is recorded before the branch, so it holds the new value even when the process
        // is about to exit.
        curFileName = fileName;
        if (SpeechUtility.getUtility() != null) {
            Logger2.info("反初始化");
            // An existing utility is never re-created here; the whole process terminates instead.
            System.exit(0);
        } else {
            Logger2.info("初始化" + defaultXF.getAbsolutePath());
            // 参数间使用“,”分隔，设置应用appid和库文件路径
            SpeechUtility.createUtility(mAppContext, "appid=" + appId + "," + "lib_path=" + defaultXF.getAbsolutePath());
        }
    }



    //判断有无当前文件
    public boolean hasCurFile() {
        return curFileName != null;
    }


    //以下是有关听写（语音输入）功能的方法------------------------------------------------------------------------------------
    //取消听写
    public void cancelRecognize() {
        // recognizer stays null until the first startRecognize, so this method and the two below
        // do nothing before that.
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    //销毁听写识别对象
    public void destroyRecognizer() {
        if (recognizer != null) {
            recognizer.destroy();
        }
    }


    //停止听写
    public void stopRecognize() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    /**
     * 开始进行听写
     */
    public void startRecognize(Context mContext, String language, RecognizeCallback callback) {
        this.callback = callback;
        // Clearing the map keeps pieces from an earlier session out of the joined text.
        results.clear();
        recognizer = SpeechRecognizer.createRecognizer(mContext, initListener);

        //设置听写参数
        recognizer.setParameter("cloud_grammar", null);
        recognizer.setParameter("subject", null);
        // JSON results are required because onResult reads the sn, pgs and rg fields from them.
        recognizer.setParameter("result_type", "json");
        //设置开启听写动态修正功能
        recognizer.setParameter("dwa", "wpgs");
        recognizer.setParameter("engine_type", "cloud");

        //语言、语种设置
        if (language.equals("uyghur")) {
            recognizer.setParameter("language", "zh_cn");
            recognizer.setParameter("accent", language);

            Log.i("XF_LANGUAGE", "zh_cn");
            Log.i("XF_ACCENT", language);
        } else {
            recognizer.setParameter("language", language);
            recognizer.setParameter("accent", "mandarin");
            Log.i("XF_LANGUAGE", language);
            Log.i("XF_ACCENT", "mandarin");
        }
        //设置语音前端点
        recognizer.setParameter("vad_bos", "4000");
        //设置语音后端点
        recognizer.setParameter("vad_eos", "9000");
        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", "1");

        // The save format and path are set only when checkAudioReady allows it, and they must be
        // set before listening starts.
        if (checkAudioReady(mContext)) {
            //设置音频保存格式与路径
            recognizer.setParameter("audio_format", "wav");
            recognizer.setParameter("asr_audio_path", getRecordFilePath());
        }

        //开始听写
        recognizer.startListening(recognizerListener);
    }



}
