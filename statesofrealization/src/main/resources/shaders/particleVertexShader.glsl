#version 330 core

in vec2 position;

out vec2 textureCoordinates;

uniform mat4 projectionMatrix;
uniform mat4 viewMatrix;
uniform mat4 modelMatrix;
uniform float scale;
uniform int textureAtlasSize;
uniform float currentTime;
uniform float maxTime;

void main(void) {
	// billboard: the quad always faces the camera
	vec4 centre = viewMatrix * modelMatrix * vec4(0.0, 0.0, 0.0, 1.0);
	gl_Position = projectionMatrix * (centre + vec4(position * scale, 0.0, 0.0));

	// the frame of the atlas follows the age of the particle
	// (float maths: integer division by a uniform crashes llvmpipe on aarch64)
	float size = float(textureAtlasSize);
	float index = clamp(floor(currentTime / maxTime * size * size), 0.0, size * size - 1.0);
	vec2 cell = vec2(mod(index, size), floor(index / size));
	vec2 inCell = vec2((position.x + 1.0) / 2.0, (1.0 - position.y) / 2.0);
	textureCoordinates = (cell + inCell) / size;
}
