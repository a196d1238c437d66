// Placeholder for the Anime4K_Restore_CNN_M super-resolution shader: passes the picture through.
//!HOOK MAIN
//!BIND HOOKED
//!DESC Anime4K_Restore_CNN_M (placeholder)
vec4 hook() {
    return HOOKED_tex(HOOKED_pos);
}
