package com.torsalix.bbinstant.core.machine.entity;

import java.io.Serializable;

/**
 * Nutrient details of a product (Gson model, carried through Product's Parcel as Serializable).
 * Nothing reads its values yet.
 */
public class Nutrients implements Serializable {

    private static final long serialVersionUID = 1L;
}
