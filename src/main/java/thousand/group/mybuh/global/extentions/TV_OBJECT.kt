/*
 * Holds a mutable tag string that is visible only within this module.
 */
package thousand.group.mybuh.global.extentions

object TV_OBJECT{
    internal var TAG: String  = "TV_EXTENTIONS"
}
