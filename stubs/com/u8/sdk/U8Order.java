// Stand-in for the U8 channel SDK's order of a single pay.
package com.u8.sdk;

public class U8Order {
}
