package cn.com.pelribex.xiaomancall.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import cn.com.pelribex.xiaomancall.AppPaths;
import cn.com.pelribex.xiaomancall.base.MyApplication;
import cn.com.pelribex.xiaomancall.util.AppLog;
import cn.com.pelribex.xiaomancall.util.AudioFocusHelper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Singleton that queues voice file names and plays them in order on one background thread.
 */
public class VoiceManager {
    private static VoiceManager instance;
    private AudioFocusHelper audioFocusHelper = null;

    private File cacheDir;

    // 管理音频播放队列线程的实例
    private SoundQueueThread playerThread;

    /**
     * Creates the cache directory if needed and starts the player thread once, on the first
     * getInstance call.
     */
    private VoiceManager() {
        cacheDir = new File(AppPaths.PROJECT_ROOT);
        // 确保缓存目录存在
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // 初始化并启动播放队列线程
        if (playerThread == null) {
            playerThread = new SoundQueueThread();
            playerThread.start();
        }
    }

    public static VoiceManager getInstance() {
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call takes audio focus with a new helper. The player thread abandons focus through
     * whichever helper was set last.
     */
    public synchronized void playList(List<VoiceItem> list) {
        audioFocusHelper = new AudioFocusHelper(MyApplication.getInstance());
        audioFocusHelper.requestFocus();
        playerThread.enqueue(list);
    }

    /**
     * Loads every .mp3 in the cache directory into the SoundPool, keyed by file name. The queue
     * thread keeps running.
     */
    public void loadSounds() {
        if(playerThread!=null){
            playerThread.loadCachedFiles();
        }
    }

    /**
     * Empties the name cache and unloads its sounds from the SoundPool, then reloads it from disk,
     * so each sound gets a new SoundPool id.
     */
    public void reloadSounds(){
        if(playerThread!=null){
            for (SoundInfo soundInfo : playerThread.loadedSounds.values()) {
                playerThread.soundPool.unload(soundInfo.getSoundId());
            }
            playerThread.loadedSounds.clear();
        }
        loadSounds();
    }

    private OnPlayFinishedListener listener;

    public void setListener(OnPlayFinishedListener listener) {
        this.listener = listener;
    }

    public interface OnPlayFinishedListener{
        void onPlayFinished();
    }

    /**
     * 播放音频
     */
    class SoundQueueThread extends Thread {
        // 队列数组: playList adds from other threads while this one takes
        private ConcurrentLinkedDeque<VoiceItem> queue = new ConcurrentLinkedDeque<>();
        // 线程是否继续运行
        private boolean running = true;
        // key为音频的文件名,value使用SoundInfo类储存,声音id和时长; loadSounds and reloadSounds fill it
        // from other threads
        private Map<String, SoundInfo> loadedSounds = new ConcurrentHashMap<>();
        // 参数: 最多30个同时播放, STREAM_MUSIC = 3
        private SoundPool soundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 0);

        /**
         * 添加音频到队列
         */
        public void enqueue(List<VoiceItem> list) {
            // Appends to the end, so items already queued play first.
            queue.addAll(list);
        }

        @Override
        public void run() {
            // 如果为ture，执行循环
            while (running) {
                // Drains the whole queue before the 20 ms idle sleep.
                while (queue.size() > 0) {
                    // 取出队列中的第一个
                    String voiceName = queue.removeFirst().getName();
                    try {
                        // 查看缓存中是否有此key
                        if (loadedSounds.containsKey(voiceName)) {
                            AppLog.log("VoiceManager2：" + voiceName);
                            // Cached sound: it plays from the pool, and the thread blocks for the
                            // recorded duration plus 50 ms so items never overlap.
                            SoundInfo soundInfo = loadedSounds.get(voiceName);
                            // 播放音频, 优先级为1, 0表示不循环
                            soundPool.play(soundInfo.getSoundId(), 1, 1, 1, 0, 1);
                            // 阻塞直到音频播放完
                            Thread.sleep(soundInfo.getDuration() + 50);//多加了50毫秒
                        } else {
                            // A name not cached yet goes through loadAndPlay, which also adds it
                            // to the cache.
                            loadAndPlay(voiceName);
                        }
                        // The listener fires and focus is abandoned only when the last item
                        // played, from the cache or not, is qingqucan.mp3 or qingqucannew.mp3 and
                        // nothing else is queued.
                        if (queue.size() == 0 && (voiceName.equals("qingqucan.mp3") || voiceName.equals("qingqucannew.mp3"))) {
                            if (listener != null) {
                                listener.onPlayFinished();
                            }
                            audioFocusHelper.abandonFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 睡眠20毫秒避免浪费资源
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * The duration comes from MediaPlayer because SoundPool does not report it.
         */
        private void loadAndPlay(String name) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            File file = new File(AppPaths.PROJECT_ROOT, name);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AppLog.log("VoiceManager2_media：" + name);
            try {
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepare();
                // 获取播放时长
                int duration = mediaPlayer.getDuration();

                // 加载音频到SoundPool
                int soundId = soundPool.load(file.getAbsolutePath(), 1);
                // Playback starts from the load-complete callback, because calling play on a sound
                // that is still loading does not produce sound. The listener stays set, so it plays
                // only the sound it was set for, not those that loadSounds or reloadSounds load
                // later.
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        if (sampleId == soundId) {
                            soundPool.play(sampleId, 1, 1, 1, 0, 1);
                        }
                    }
                });
                // 将音频信息存入缓存
                // The sound is cached before its load finishes. A repeat of the same name uses the
                // cached branch in run.
                loadedSounds.put(name, new SoundInfo(soundId, duration));
                // 阻塞直到音频播放完成
                try {
                    // Waits 100 ms past the duration to allow for loading time.
                    Thread.sleep(duration + 100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // only the duration was needed
                mediaPlayer.release();
            }
        }

        /**
         * 加载缓存目录中的所有MP3文件并将其SoundPool id和时长保存到loadedSounds中
         */
        private void loadCachedFiles() {
            // listFiles returns null when the directory is missing or unreadable.
            File[] files = cacheDir.listFiles();
            if (files == null) {
                return;
            }
            AppLog.log("VoiceManager2_files：" + files.length);
            if (files.length > 0) {
                for (File file : files) {
                    // Only names ending in .mp3 are loaded. Other files are ignored.
                    if (file.getName().endsWith(".mp3")) {
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            mediaPlayer.setDataSource(file.getAbsolutePath());
                            mediaPlayer.prepare();
                            // 获取播放时长
                            int duration = mediaPlayer.getDuration();
                            // 加载音频到SoundPool
                            int soundId = soundPool.load(file.getAbsolutePath(), 1);
                            // 将音频信息存入缓存
                            loadedSounds.put(file.getName(), new SoundInfo(soundId, duration));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // only the duration was needed
                            mediaPlayer.release();
                        }
                    }
                }
            }
        }
    }
}
