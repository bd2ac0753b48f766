/*
 * Collects app and account identifiers to attach to an exception report.
 * fillExceptionAdditionalInfo populates them from the active driver and the vehicle profile held
 * by MySingleton, and the getters expose the result.
 */
package modelClasses;

import apollo.hos.R;

import utils.MyApplication;
import utils.MySingleton;
import utils.Utils;

public class ExceptionAdditionalInfo   {

	private String appName;
	private String appVersion;
	private String appVersionCode;
	private int HOSAccountId;
	private int HOSClientId;
	private int HOSHomeBaseId;
	private String HOSUserName;
	private int hosDriverId;

	/**
	 * A missing driver yields the user name "Unidentified" and account -1; a missing vehicle
	 * profile yields -1 for the home base and client. hosDriverId is not set here and stays 0
	 * unless setHosDriverId is called. An exception stops filling midway, leaving the remaining
	 * fields at their defaults, and is reported rather than thrown.
	 */
	public void fillExceptionAdditionalInfo() {
		try {
			Driver driver = MySingleton.getInstance().getActiveDriver();
			VehicleProfile vp = MySingleton.getInstance().getVehicleProfile();
			setAppName(MyApplication.GetAppContext().getString(R.string.app_name));
			setAppVersion("4.05.012");
			setAppVersionCode(String.valueOf(405012));
			setHOSUserName(driver == null ? "Unidentified" : driver.getHosUserName());
			setHOSHomeBaseId(vp == null ? -1 : vp.getHosHomeBaseId());
			setHOSClientId(vp == null ? -1 : vp.getHosClientId());
			setHOSAccountId(driver == null ? -1 : driver.getHOSAccountId());
		} catch (Exception e) {
			Utils.SendErrorToFirebaseCrashlytics("ErrorAppInfo.fillErrorAppInfo: ", e.getMessage());
		}
	}

	public String getAppVersion() {
		return appVersion;
	}

	public int getHOSAccountId() {
		return HOSAccountId;
	}

	public int getHOSClientId() {
		return HOSClientId;
	}

	public int getHOSHomeBaseId() {
		return HOSHomeBaseId;
	}

	public String getHOSUserName() {
		return HOSUserName;
	}

	public int getHosDriverId() {
		return hosDriverId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public void setHOSAccountId(int HOSAccountId) {
		this.HOSAccountId = HOSAccountId;
	}

	public void setHOSClientId(int HOSClientId) {
		this.HOSClientId = HOSClientId;
	}

	public void setHOSHomeBaseId(int HOSHomeBaseId) {
		this.HOSHomeBaseId = HOSHomeBaseId;
	}

	public void setHOSUserName(String HOSUserName) {
		this.HOSUserName = HOSUserName;
	}

	public void setHosDriverId(int hosDriverId) {
		this.hosDriverId = hosDriverId;
	}
}
