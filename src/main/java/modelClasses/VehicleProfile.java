/*
 * Plain holder of a vehicle profile's home base id and client id; both ints stay zero until they
 * are set.
 */
package modelClasses;

public class VehicleProfile {

	private int hosHomeBaseId;
	private int hosClientId;

	public int getHosHomeBaseId() {
		return hosHomeBaseId;
	}

	public void setHosHomeBaseId(int hosHomeBaseId) {
		this.hosHomeBaseId = hosHomeBaseId;
	}

	public int getHosClientId() {
		return hosClientId;
	}

	public void setHosClientId(int hosClientId) {
		this.hosClientId = hosClientId;
	}
}
