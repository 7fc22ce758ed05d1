package velreria.base.feature.red_point.entity

/**
 * One shared response held for the whole process; it starts with all counts at zero until
 * replaced.
 */
object RedPointStore {

    var response = RedPointResponse()

}
