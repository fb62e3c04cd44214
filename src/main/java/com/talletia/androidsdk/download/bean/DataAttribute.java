/*
 * Holds merge settings for one request, with no checks. A new instance has mode 0, a null key and
 * concurrency 0, which means no limit.
 */
package com.talletia.androidsdk.download.bean;

/**
 * How DataDownload merges a request with others under the same unique key: the merge mode (one of
 * DataDownload.FLAG_MERGE_MODE_*) and, for the stack mode, how many may run at once (0 or less
 * means no limit).
 */
public class DataAttribute {
	private int mergeMode;
	/**
	 * Only requests that carry the same key are weighed against each other for merging.
	 */
	private String uniqueKey;
	private int concurrentNum;

	public DataAttribute() {
	}

	public int getMergeMode() {
		return mergeMode;
	}

	public void setMergeMode(int mergeMode) {
		this.mergeMode = mergeMode;
	}

	public String getUniqueKey() {
		return uniqueKey;
	}

	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	public int getConcurrentNum() {
		return concurrentNum;
	}

	public void setConcurrentNum(int concurrentNum) {
		this.concurrentNum = concurrentNum;
	}
}
