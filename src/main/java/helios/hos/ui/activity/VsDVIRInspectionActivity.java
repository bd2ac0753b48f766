package helios.hos.ui.activity;

import modelClasses.Report;

/**
 * Holds the DVIR report that the inspection screen and VsPhotosActivity share. The inspection
 * screen itself is not part of this code.
 */
public class VsDVIRInspectionActivity {

    public static Report report;
}
