// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android;

public class NendAdUserFeature {
}
