package com.torsalix.bbinstant.ui.location_search;

/**
 * <p>
 * Any model shown in the location search list implements this interface
 */

public interface LocationAbstractModel {


}
