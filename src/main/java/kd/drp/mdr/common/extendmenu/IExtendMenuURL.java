package kd.drp.mdr.common.extendmenu;

/** Builds the address that an extend menu's stored value opens. */
public interface IExtendMenuURL {
	String getUrl(String value);
}
