package kd.drp.mdr.common.extendmenu;

public class ExtendMenuURLFactory {

	/**
	 * "EAS" joins the EAS server address, the setting eas.server (this machine by default), with
	 * the stored report path. Other types have no builder.
	 */
	public static IExtendMenuURL getExMenuURL(String type) {
		if ("EAS".equals(type))
			return value -> System.getProperty("eas.server", "http://localhost:6888") + value;
		return null;
	}
}
