/*
 * Plain holder of a driver's HOS user name and account id, which stay null and zero until their
 * setters run.
 */
package modelClasses;

public class Driver {

	private String hosUserName;
	private int HOSAccountId;

	public String getHosUserName() {
		return hosUserName;
	}

	public void setHosUserName(String hosUserName) {
		this.hosUserName = hosUserName;
	}

	public int getHOSAccountId() {
		return HOSAccountId;
	}

	public void setHOSAccountId(int HOSAccountId) {
		this.HOSAccountId = HOSAccountId;
	}
}
