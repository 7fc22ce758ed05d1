/*
 * Lets Kotlin code use the short name FeatureSwitch for AppConfigUtil.FeatureSwitch.
 */
package velreria.base.feature.util

typealias FeatureSwitch = AppConfigUtil.FeatureSwitch
