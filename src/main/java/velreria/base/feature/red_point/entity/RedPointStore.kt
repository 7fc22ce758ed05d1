/*
 * Keeps one process-wide RedPointResponse, which starts with all counts at zero and is replaced
 * wholesale by setResponse.
 */
package velreria.base.feature.red_point.entity

object RedPointStore {

    /**
     * A static field for Java callers that refers to this same object.
     */
    @JvmField
    val instance = this

    private var response = RedPointResponse()

    fun getResponse(): RedPointResponse = response

    fun setResponse(response: RedPointResponse) {
        this.response = response
    }

}
