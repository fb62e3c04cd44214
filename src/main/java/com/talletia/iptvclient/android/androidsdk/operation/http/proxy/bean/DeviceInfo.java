/*
 * Holds one device's paths, type and disk space as a mutable bean, where each getter returns
 * exactly what its setter last stored, with no checks or conversion.
 */
package com.talletia.iptvclient.android.androidsdk.operation.http.proxy.bean;

public class DeviceInfo {
	private String devicepath; // 设备路径
	private String mountpath; // 挂载路径
	private String devicetype; // 设备类型
	/**
	 * Both space values are raw longs; nothing here fixes their unit or checks that free space
	 * stays within total space.
	 */
	private long disktotalspace;
	private long diskfreespace;
	/**
	 * Starts at zero until its setter runs.
	 */
	private int totalCount;

	public String getDevicepath() {
		return devicepath;
	}

	public void setDevicepath(String devicepath) {
		this.devicepath = devicepath;
	}

	public String getMountpath() {
		return mountpath;
	}

	public void setMountpath(String mountpath) {
		this.mountpath = mountpath;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public long getDisktotalspace() {
		return disktotalspace;
	}

	public void setDisktotalspace(long disktotalspace) {
		this.disktotalspace = disktotalspace;
	}

	public long getDiskfreespace() {
		return diskfreespace;
	}

	public void setDiskfreespace(long diskfreespace) {
		this.diskfreespace = diskfreespace;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
