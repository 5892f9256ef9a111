// A stand-in for the Gimbal place protocol's OrganizationPlace (not served by any Maven registry):
// one place of an organization; nothing here reads its fields, so it holds none.
package com.qsl.faar.protocol;

public class OrganizationPlace {
}
