package com.alvevia.shop.util;

/**
 * Holder of the map SDK's location client. HomeBoutiqueFragment keeps a field of this type but
 * never uses it (MainActivity finds the location through LocationManager), so it has no members.
 */
public class LocationService {
}
