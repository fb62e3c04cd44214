/*
 * Wraps an EpisodeInfo array, stored and returned by reference; it stays null until set.
 */
package com.talletia.androidsdk.iptvclient.schedule.bean;

public class EpisodeInfos {

	EpisodeInfo[] EpisodeInfo;

	public EpisodeInfo[] getEpisodeInfo() {
		return EpisodeInfo;
	}

	public void setEpisodeInfo(EpisodeInfo[] episodeInfo) {
		EpisodeInfo = episodeInfo;
	}

}
