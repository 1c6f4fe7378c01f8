/*
 * Stand-in for the WiEngine 2D engine, which can't be had: plays no sound, but opens each sound
 * file it preloads or plays through the AssetManager (a missing file is an error) and notes what
 * plays.
 */
package com.wiyun.engine.sound;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class AudioManager {
	/** The background music playing now, or null. */
	public static String backgroundMusic;
	/** Effects played, in order. */
	public static final ArrayList<String> effectsPlayed = new ArrayList<String>();
	private static final LinkedHashSet<String> preloaded = new LinkedHashSet<String>();

	private static void open(String path) {
		try (InputStream in = Director.getInstance().getContext().getAssets().open(path)) {
			in.read();
		} catch (IOException e) {
			throw new RuntimeException("can't read sound " + path, e);
		}
	}

	public static void preloadBackgroundMusic(String path, boolean b) {
		open(path);
	}

	public static void preloadEffect(String path) {
		open(path);
		preloaded.add(path);
	}

	public static void preloadEffect(String path, boolean b) {
		preloadEffect(path);
	}

	public static synchronized void playEffect(String path, boolean loop) {
		if (!preloaded.contains(path)) {
			open(path);
		}
		effectsPlayed.add(path);
	}

	public static void playBackgroundMusic(String path, boolean b, int loops) {
		open(path);
		backgroundMusic = path;
	}

	public static void stopBackgroundMusic() {
		backgroundMusic = null;
	}

	public static void removeAllEffects() {
		preloaded.clear();
	}
}
