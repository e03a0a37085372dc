/* Stand-in for YES Bank's NPCI library (not served); see NpciCredProvider. */
package com.yesbank.npcilibrary;

public abstract class NpciProviderListener {
    public abstract void onNpciCredProviderAvailable(NpciCredProvider provider);
}
