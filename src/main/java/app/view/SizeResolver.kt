package app.view

/** Resolves the size an image is loaded at; ViewSizeResolver takes it from a view. */
interface SizeResolver
