#version 330

// Vertex data, same layout as the chunk and model buffers: x y z, nx ny nz, u v
layout(location = 0) in vec3 Position;
layout(location = 1) in vec3 Normal;
layout(location = 2) in vec2 TextureCoordinates;

uniform mat4 projectionMatrix;
uniform mat4 viewMatrix;
uniform mat4 modelMatrix;
uniform float currentTime;
uniform int animationMode;	// 0 sky, 1 terrain and props, 2 and 3 swaying, 6 sun

out vec2 uv;
out vec3 normal;
out float eyeDistance;

void main() {
	vec3 position = Position;

	// Trees sway in the wind, more at the top
	if (animationMode == 2 || animationMode == 3) {
		position.x += 0.05 * Position.y * sin(currentTime);
	}

	vec4 eyePosition = viewMatrix * modelMatrix * vec4(position, 1.0);
	gl_Position = projectionMatrix * eyePosition;

	uv = TextureCoordinates;
	normal = mat3(modelMatrix) * Normal;
	eyeDistance = length(eyePosition.xyz);
}
