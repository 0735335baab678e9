// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.model;

public interface ApiModel {
}
