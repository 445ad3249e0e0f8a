package course.model

/**
 * @param productId the id of the product
 */
class ProductId(productId: String)
