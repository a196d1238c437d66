// Placeholder for the Anime4K_Upscale_Original_x2 super-resolution shader: passes the picture through.
//!HOOK MAIN
//!BIND HOOKED
//!DESC Anime4K_Upscale_Original_x2 (placeholder)
vec4 hook() {
    return HOOKED_tex(HOOKED_pos);
}
