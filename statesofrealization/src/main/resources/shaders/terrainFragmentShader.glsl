#version 330 core

in vec2 passTextureCoordinates;
in vec3 diffuseLight;
in vec3 specularLight;
in float visibility;

out vec4 out_Color;

uniform sampler2D backgroundTexture;
uniform sampler2D redTexture;
uniform sampler2D greenTexture;
uniform sampler2D blueTexture;
uniform sampler2D blendMap;

uniform vec3 sunColor;
uniform vec3 fogColor;

const float tiling = 8.0; // ground texture repeats per chunk

void main(void) {
	// the blend map spans the whole world (texture repeat), the ground textures repeat
	vec4 blendMapColor = texture(blendMap, passTextureCoordinates);
	float backgroundAmount = 1.0 - (blendMapColor.r + blendMapColor.g + blendMapColor.b);
	vec2 tiledCoordinates = passTextureCoordinates * tiling;
	vec4 backgroundColor = texture(backgroundTexture, tiledCoordinates) * backgroundAmount;
	vec4 redColor = texture(redTexture, tiledCoordinates) * blendMapColor.r;
	vec4 greenColor = texture(greenTexture, tiledCoordinates) * blendMapColor.g;
	vec4 blueColor = texture(blueTexture, tiledCoordinates) * blendMapColor.b;
	vec4 totalColor = backgroundColor + redColor + greenColor + blueColor;

	vec3 dayFog = fogColor * clamp(sunColor * 1.5, 0.0, 1.0);
	vec4 color = vec4(diffuseLight, 1.0) * totalColor + vec4(specularLight, 0.0);
	out_Color = vec4(mix(dayFog, color.rgb, visibility), 1.0);
}
